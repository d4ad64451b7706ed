// Stand-in for ObjectBox (io.objectbox.Transaction), written for this project: handed to the
// Cursors as the real one is. Each put of the stand-in is done whole by the BoxStore, so a
// Transaction carries nothing.
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}
