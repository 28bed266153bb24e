/*
 * Parses raw notification bytes from the pen during DigitalPenActivity's two-step corner check.
 * Each buffer is read as 6-byte packets. A packet starting 80 81 stores its x and y into
 * areaWidth/areaHeight (checkState 1) or offsetX/offsetY (checkState 2). A later 80 88 packet
 * completes that step: step 1 posts SwitchViewTask and moves to checkState 2, while step 2 sets
 * checkState to 0 and calls configureCanvas. pendingStart persists across buffers, so a start and
 * its end may arrive in different notifications.
 */
package com.seldato.edu.pen;

/**
 * parse data for qd pen to gain the area coordinate
 */
class PenDataListener implements PenCallback {

    /**
     * set once a start packet has been seen
     */
    private boolean pendingStart;
    /**
     * outer activity
     */
    final DigitalPenActivity activity;

    PenDataListener(DigitalPenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(byte[] data) {
        try {
            // checkState 0 means no check is running, so all data is ignored until the activity
            // starts one.
            if (activity.checkState == 0) {
                return;
            }
            if (null != data) {
                byte[] xb = new byte[2];
                byte[] yb = new byte[2];
                // packets are 6 bytes: two header bytes, then x and y
                for (int i = 0; i < data.length / 6 * 6; i += 6) {
                    // Example: a 13-byte buffer gives 13 / 6 * 6 = 12, so packets start at 0 and 6
                    // and the last byte is never read. A buffer shorter than 6 bytes is skipped
                    // entirely.
                    int start = i;
                    String os = activity.byteToHex(data[start]);
                    // A second byte of 00 also passes this test and its coordinates are decoded,
                    // but neither branch below acts on it.
                    if (os.equals("80")
                            && (activity
                            .byteToHex(data[(start + 1)])
                            .equals("00")
                            || activity
                            .byteToHex(data[(start + 1)])
                            .equals("81") || activity
                            .byteToHex(data[(start + 1)])
                            .equals("88"))) {
                        xb[0] = data[(start + 2)];
                        xb[1] = data[(start + 3)];

                        yb[0] = data[(start + 4)];
                        yb[1] = data[(start + 5)];
                        // readShortLE turns each two-byte pair into a short; xb and yb are reused
                        // for every packet.
                        short x = activity.readShortLE(xb);

                        short y = activity.readShortLE(yb);
                        if (activity.byteToHex(data[start]).equals(
                                "80")
                                && activity.byteToHex(
                                data[(start + 1)]).equals(
                                "81")) {
                            // An 80 88 packet in this buffer or a later one is accepted only after
                            // this flag is set.
                            pendingStart = true;

                            if (activity.checkState == 1) {
                                activity.areaWidth = x;
                                activity.areaHeight = y;
                            } else if (activity.checkState == 2) {
                                activity.offsetX = x;
                                activity.offsetY = y;
                            }
                        } else if (activity
                                .byteToHex(data[start]).equals("80")
                                && activity.byteToHex(
                                data[(start + 1)])
                                .equals("88")) {
                            // An end packet with no start is skipped; the packets after it
                            // are still read.
                            if (!pendingStart) {
                                continue;
                            }
                            pendingStart = false;
                            if (activity.checkState == 1) {
                                // The step moves from 1 to 2, and the view change is posted to
                                // messageHandler rather than done inline.
                                activity.checkState = 2;
                                activity.messageHandler
                                        .post(new SwitchViewTask(this));
                            } else if (activity.checkState == 2) {
                                // The second pair ends the check, so later buffers return at the
                                // top, and the two corners become the pen's calibration.
                                activity.checkState = 0;
                                activity.configureCanvas();

                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
