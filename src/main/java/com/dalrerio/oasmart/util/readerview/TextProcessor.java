/*
 * Callbacks for a line start, each word in the line, and the line end.
 */
package com.dalrerio.oasmart.util.readerview;

interface TextProcessor {
    void onStartLine();

    void onWord(TextWord word);

    void onEndLine();
}
