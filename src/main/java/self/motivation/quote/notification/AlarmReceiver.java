/*
 * On each alarm broadcast, plays the default notification ringtone, then posts the quote
 * notification through Utils.generateNotification and prints the stack trace of any exception it
 * throws.
 */
package self.motivation.quote.notification;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(context, notification);
		    r.play();
		try {
			Utils.generateNotification(context);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
