package com.telvinia.cr.launcher.bug_reports;

import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;
import rpc.RpcNamespace;
import rpc.Subscribe;

/**
 * Opens the bug report form over the game (the engine's bugReport_open); one form at a time. The
 * engine is told a screen is over the game while the form is open.
 */
@RpcNamespace(namespace = "bugReport")
public class GrandBugReportOpener {
    private GrandBugReport report;

    @Subscribe
    public void open() {
        if (report != null) {
            return;
        }
        NvEventQueueActivity.setAntiPause(true);
        report = new GrandBugReport(NvUtil.getInstance().getActivity(), () -> {
            report = null;
            NvEventQueueActivity.setAntiPause(false);
        });
        ScreenRegistry.instance.register(report);
    }
}
