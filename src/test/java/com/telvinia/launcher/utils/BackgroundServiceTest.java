/*
 * Builds the background service under Robolectric and checks that its start asks not to be
 * restarted after being killed (START_NOT_STICKY) and that it has not stopped itself. It then
 * removes the app's task and checks that the service stopped itself.
 */
package com.telvinia.launcher.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    @Test
    public void closingTheAppFromRecentsStopsTheService() {
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        assertTrue(service.get().onStartCommand(new Intent(), 0, 1) == Service.START_NOT_STICKY);
        // This check before onTaskRemoved shows that the stop comes from the task's removal, not
        // from creating or starting the service.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        service.get().onTaskRemoved(new Intent());

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
