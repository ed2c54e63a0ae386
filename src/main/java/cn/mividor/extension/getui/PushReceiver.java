/*
 * Receives broadcasts from the push SDK and branches on the integer "action" extra. Action 10001
 * carries payload bytes, which are decoded and passed with a prefix to the UpdatePushMsg listener.
 * Action 10002 carries the client id, which goes to both listeners. Each listener lives in one
 * static field set by PushMsgApi, and an event whose listener is unset is dropped. All other
 * actions are ignored.
 */
package cn.mividor.extension.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {
	private static ExternalPushClientId externalPushClientId;
	private static UpdatePushMsg updatePushMsg;
 

	public static void setListenUpdateMsg(UpdatePushMsg updatePush){
		updatePushMsg = updatePush;
		
	}
	public static void setListenExternalPush(ExternalPushClientId externalPush){
		externalPushClientId=externalPush;
	}
	public PushReceiver() {
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("----->", "onReceive() action=" + bundle.getInt("action"));
		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// The bytes are decoded with the platform's default charset.
				String data = new String(payload);

				if (updatePushMsg != null) {
					updatePushMsg.updateShow("推送过来的消息是："+data);
				}

			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String clientid = bundle.getString("clientid");
			System.out.println("push_client_id = " + clientid);

			if (updatePushMsg != null) {
				updatePushMsg.updateClientId(clientid);
				
			}
			// Both listeners can be set at the same time, and each one receives the same id.
			if (externalPushClientId != null) {
				externalPushClientId.externalPostClientId(clientid);
			}
		
			
			break;

            
		default:
			break;
		}
	}
	public static interface UpdatePushMsg{
		void updateShow(String str);
		void updateClientId(String clientid);
	}
	public static interface ExternalPushClientId{
		void externalPostClientId(String clientid);
	}

}
