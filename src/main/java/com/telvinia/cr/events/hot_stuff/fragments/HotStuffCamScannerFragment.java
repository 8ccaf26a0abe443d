/*
 * Scans QR codes with the camera inside the scanner overlay. When its view is created it checks
 * the camera permission. If missing, it requests it with code 202 and builds the scanner only once
 * that is granted. A decoded code closes the overlay on the UI thread. Its text is then parsed as
 * a query string, and five fields are sent in a "hotStuff_checkQr" message. Pausing stops the
 * preview and releases the camera, and resuming restarts it.
 */
package com.telvinia.cr.events.hot_stuff.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.CodeScanner;
import com.telvinia.cr.events.hot_stuff.GrandHotStuffScanner;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.HashMap;
import java.util.Map;

import s6.e_2;

import binder.ViewBinder;

import inject.BindView;

public class HotStuffCamScannerFragment extends Fragment {

    @BindView(R.id.scanner_view)
    private CodeScannerView scannerView;

    private CodeScanner codeScanner;

    private ViewBinder binding;

    public HotStuffCamScannerFragment() {
        super(R.layout.grand_hot_stuff_cam_scanner_fragment);
    }

    /**
     * Needs scannerView bound, so it runs only after `bind` in `onViewCreated` or from the
     * permission callback.
     */
    private void initScanner(Activity activity) {
        codeScanner = new CodeScanner(activity, scannerView);
        // Sets the decode callback, also on the running decoder if the scanner is already initialized
        synchronized (codeScanner.initializeLock) {
            codeScanner.decodeCallback = result -> postScanResult(activity, result);
            if (codeScanner.initialized) {
                e_2 decoderWrapper = codeScanner.decoder;
                if (decoderWrapper != null) {
                    decoderWrapper.b.e = codeScanner.decodeCallback;
                }
            }
        }

        // Tapping the preview restarts it.
        scannerView.setOnClickListener(this::onScannerClick);
    }

    private void onScannerClick(View v) {
        codeScanner.startPreview();
    }

    /**
     * The overlay is closed first, while `getInstance` is still non-null. The fields are then sent
     * in the fixed order t, s, fn, i, fp, and any missing key goes as "". For example, text
     * "t=A&s=B&fn=C" sends "A", "B", "C", "", "".
     */
    private static void onCodeScanned(com.google.zxing.Result result) {
        GrandHotStuffScanner.getInstance().close();

        Map<String, String> data = splitQueryString(result.getText());
        Log.d("Scanner", "Scanned QR code: " + data);

        rpc.RpcMessage rpc = new rpc.RpcMessage("hotStuff_checkQr");
        rpc.putString(data.getOrDefault("t", ""));
        rpc.putString(data.getOrDefault("s", ""));
        rpc.putString(data.getOrDefault("fn", ""));
        rpc.putString(data.getOrDefault("i", ""));
        rpc.putString(data.getOrDefault("fp", ""));
        NvEventQueueActivity.sendRPC(rpc);
    }

    /**
     * The decode callback may come off the main thread, so UI work is moved onto it here.
     */
    private static void postScanResult(Activity activity, com.google.zxing.Result result) {
        activity.runOnUiThread(() -> onCodeScanned(result));
    }

    @click.ClickHandler(value = R.id.hot_stuff_cam_scanner_cancel_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCancelBtnClick(View v) {
        GrandHotStuffScanner.getInstance().close();
    }

    @click.ClickHandler(value = R.id.hot_stuff_cam_scanner_manual_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onManualBtnClick(View v) {
        GrandHotStuffScanner.getInstance().enableManualMode();
    }

    /**
     * Splits on "&", then each pair at its first "=". Pairs without "=" or with an empty key are
     * dropped, later duplicates overwrite earlier ones, and values are not URL-decoded. Example:
     * "a=1&=2&b&c=x=y&a=3" gives {a=3, c=x=y}; "" gives an empty map.
     */
    public static Map<String, String> splitQueryString(String query) {
        Map<String, String> parameters = new HashMap<>();

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            if (idx > 0) {
                String key = pair.substring(0, idx);
                String value = pair.substring(idx + 1);
                parameters.put(key, value);
            }
        }

        return parameters;
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewBinder binding = this.binding;
        if (binding != null) {
            binding.unbind();
            this.binding = null;
        }
    }

    @Override
    public void onPause() {
        // codeScanner is null when permission was never granted, so nothing is released then.
        CodeScanner scanner = codeScanner;
        if (scanner != null && scanner.initialized) {
            // The preview is stopped only while active, with its surface callback removed first.
            // Resources are released whenever the scanner is initialized.
            if (scanner.previewActive && scanner.initialized && scanner.previewActive) {
                scanner.surfaceHolder.removeCallback(scanner.surfaceCallback);
                scanner.stopPreview(false);
            }
            scanner.releaseResources();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Still null on the first resume if the permission answer has not arrived yet;
        // `initScanner` builds the scanner later.
        CodeScanner scanner = codeScanner;
        if (scanner != null) {
            scanner.startPreview();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NvEventQueueActivity activity = NvUtil.getInstance().getActivity();

        ViewBinder binding = new ViewBinder();
        binding.bind(activity, this, view);
        this.binding = binding;

        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 202);

            // The listener checks the request code, so results for other permission requests are
            // ignored.
            NvEventQueueActivity.getInstance().addOnRequestPermissionsResultListener((requestCode, permissions, grantResults) -> {
                if (requestCode == 202) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initScanner(activity);
                    } else {
                        // Without the permission no scanner is built, and the fragment stays on
                        // screen with only its buttons working.
                        Toast.makeText(activity, "Camera permission is required to scan QR codes", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            initScanner(activity);
        }
    }
}
