package com.telvinia.launcher.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.telvinia.launcher.R;

import base.grand.launcher.ui.AllowListener;
import com.telvinia.launcher.activities.BaseActivity;
import base.grand.launcher.ui.CloseDialogListener;
import base.grand.launcher.ui.ForbidListener;
import base.grand.launcher.ui.OpenSiteListener;
import base.grand.launcher.utils.DialogUtils;

public class OpenSiteMenuActivity extends BaseActivity {

    /**
     * Starts false, so the first resume shows the agreement dialog; nothing in this class sets it
     * to true.
     */
    public boolean permissionGranted = false;

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_self_update);
        // Either landscape direction, chosen by the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once in onCreate, so each return to the foreground
        // shows the agreement or the client dialog, depending on the flag.
        if (!permissionGranted) {

            String header = "ПОЛЬЗОВАТЕЛЬСКОЕ СОГЛАШЕНИЕ";

            // Line breaks and the link are written as HTML markup.
            String message = "Внимание!<br> Из-за ограничений магазинов приложений на распространение 32-битных приложений,<br>" +
                    "одним из которых является наша игра, мы не можем продолжить запуск." +
                    "<br><br>" +
                    "Для продолжения необходимо согласиться с установкой и <br><a href=\"https://launcher.example/legal/terms-of-service\">пользовательским соглашением</a>, нажав кнопку \"РАЗРЕШИТЬ\"";

            String okText = "РАЗРЕШИТЬ";
            String noText = "ЗАПРЕТИТЬ";

            DialogUtils.showDialog(
                    this,
                    header,
                    message,
                    okText,
                    noText,
                    new AllowListener(this),
                    new ForbidListener(this)
            );
        } else {
            showGameClientDialog();
        }
    }

    public void showGameClientDialog() {

        String header = "ПРОДОЛЖЕНИЕ УСТАНОВКИ";

        String message = "Для запуска игры необходим игровой клиент!<br>Вы можете установить его с нашего официального сайта";

        String okText = "Официальный сайт";
        String noText = "Назад";

        DialogUtils.showDialog(
                this,
                header,
                message,
                okText,
                noText,
                new OpenSiteListener(this),
                new CloseDialogListener(this)
        );
    }

}
