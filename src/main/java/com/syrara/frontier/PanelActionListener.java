/*
 * Toggles the chat's panelView through chat.togglePanel on each tap, swallowing exceptions so a
 * failure there does nothing.
 */
package com.syrara.frontier;

final class PanelActionListener
    implements android.view.View.OnClickListener {

    private ChatAdapter panel;

    PanelActionListener(ChatAdapter chatadapter) {
        panel = chatadapter;
    }

    public final void onClick(android.view.View view) {
        try {
            panel.chat.togglePanel(panel.chat.panelView);
        } catch (Exception ignore) {}
    }
}
