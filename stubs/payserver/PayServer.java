/*
 * Stand-in for the card pay server of the payment SDK (not the real billing service): a small HTTP
 * server on the address of string secure_pay_server (loopback). "request" makes a new order number
 * for each order that names a card; "verify" answers unpaid unless a test's own call to setPaid says
 * otherwise.
 */
package payserver;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.zenbevio.secure.util.UiUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Vector;

public class PayServer
{
  // What was sent, e.g. "verify?cardId=c2&p0=P1&p1=", in order.
  public static final List<String> received = new Vector<String>();
  private static volatile boolean paid;
  private static int orders;
  private static HttpServer server;

  public static synchronized void start(Context context) throws IOException
  {
    if (server != null)
      return;
    URI address = URI.create(UiUtils.getString(context, "secure_pay_server"));
    server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
    server.createContext("/", new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException
      {
        String action = exchange.getRequestURI().getPath().substring(1);
        String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        received.add(action + "?" + body);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
          String[] kv = pair.split("=", 2);
          form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        String answer;
        if (action.equals("verify"))
          answer = paid ? "code=0&message=paid" : "code=1&message=unpaid";
        else if (form.get("cardId").length() == 0)
          answer = "code=2&message=" + URLEncoder.encode("no card", "UTF-8");
        else
          answer = "code=0&message=accepted&data=P" + nextOrder();
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
      }
    });
    server.start();
  }

  private static synchronized int nextOrder()
  {
    return ++orders;
  }

  // Only a test's own call sets the billing answer.
  public static void setPaid(boolean isPaid)
  {
    paid = isPaid;
  }
}
