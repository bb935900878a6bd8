// Stand-in for ML Kit's barcode scanner: only its release is used here.
package com.google.mlkit.vision.barcode;

import java.io.Closeable;

public class BarcodeScanner implements Closeable {
    public boolean closed;

    @Override
    public void close() {
        closed = true;
    }
}
