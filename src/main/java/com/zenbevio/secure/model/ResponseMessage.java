package com.zenbevio.secure.model;

import android.net.Uri;

/**
 * An answer of the pay server, e.g. "code=1&message=unpaid&data=P1": code "0" means accepted (or
 * paid), data carries the order number.
 */
public class ResponseMessage
{
  public String code;
  public String message;
  public String data;

  public ResponseMessage(String answer)
  {
    // The "?" prefix makes the whole answer a query, so its parameters decode as URL-encoded. A
    // missing key gives null; a null answer parses as "?null", which has no code.
    Uri uri = Uri.parse("?" + answer);
    this.code = uri.getQueryParameter("code");
    this.message = uri.getQueryParameter("message");
    this.data = uri.getQueryParameter("data");
  }
}
