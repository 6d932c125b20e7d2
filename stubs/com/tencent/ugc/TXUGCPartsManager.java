// Plain stand-in for the unavailable Tencent UGC SDK: no recorder here, so there are no recorded
// parts to delete.
package com.tencent.ugc;

public class TXUGCPartsManager {

    public void deleteAllParts() {
    }
}
