package app.shared.core.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The "get code" button's 60 s lock after an SMS code was requested: disabled and counting
 * down, then enabled again with its label back.
 */
public class CodeCountDownTimer extends CountDownTimer {
    public TextView codeView;

    public CodeCountDownTimer(TextView codeView) {
        super(60 * 1000, 1000);
        this.codeView = codeView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeView.setEnabled(false);
        codeView.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        codeView.setEnabled(true);
        codeView.setText("验证码");
    }
}
