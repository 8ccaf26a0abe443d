/*
 * Handles quest events from the event bus and keeps at most one GrandQuestsModal and one
 * GrandQuestsDialog. An existing one is closed before a new one is shown. Notification events go
 * straight to GrandRightNotification. Because it is registered with CloseableRegistry, a global
 * close removes the dialog instantly but leaves the modal open.
 */
package com.telvinia.cr.quests;

import com.telvinia.cr.hud.notifications.GrandRightNotification;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;

@RpcNamespace(namespace = "quests")
public class GrandQuestManager implements Closeable {
    public GrandQuestsDialog dialog;
    public GrandQuestsModal modal;

    public GrandQuestManager() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Override
    public final void close() {
        // Only the dialog is closed here. The modal stays until closeModal is called.
        closeDialog(true);
    }

    @Subscribe
    public void showModal(String title, String message, String buttonTitle, String buttonSubTitle, String buttonImage, int buttonType, boolean blockBack) {
        // The old modal is closed first, so two modals never stack.
        if (modal != null) closeModal();
        modal = new GrandQuestsModal();
        modal.show(title, message, buttonTitle, buttonSubTitle, buttonImage, buttonType, blockBack);
    }

    @Subscribe
    public void closeModal() {
        if (modal != null) modal.close();
        modal = null;
    }

    @Subscribe
    public void showNotification(String message) {
        GrandRightNotification.getInstance().showQuest(message);
    }

    @Subscribe
    public void closeNotification() {
        GrandRightNotification.getInstance().hideQuest();
    }

    @Subscribe
    public void showDialog(String title, String content, int pagesCount) {
        if (dialog != null) closeDialog(true);
        dialog = new GrandQuestsDialog();
        dialog.show(title, content, pagesCount);
    }

    @Subscribe
    public void closeDialog(boolean shouldBeInstant) {
        if (dialog != null) dialog.close(shouldBeInstant);
        // The field is cleared straight away, while the dialog's own close animation finishes and
        // tears the view down, so repeated calls do nothing.
        dialog = null;
    }
}
