package self.motivation.quote.notification;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

/**
 * Time picker for the daily notification. It opens on its "time_hour" and "time_minute"
 * arguments and sends the time set to the handler it was made with, under the same keys.
 */
public class MyDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private final Handler handler;

    public MyDialogFragment(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(getActivity(), this, getArguments().getInt("time_hour"),
                getArguments().getInt("time_minute"), DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Bundle data = new Bundle();
        data.putInt("time_hour", hourOfDay);
        data.putInt("time_minute", minute);
        Message message = handler.obtainMessage();
        message.setData(data);
        handler.sendMessage(message);
    }
}
