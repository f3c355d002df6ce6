package com.torvavio.wisdomnf.mem.widget.dialog;

/**
 * The type of PayActivity2's unused dialog field, which is never given a value; the app shows no such dialog.
 */
public class QRCodeDialog {
}
