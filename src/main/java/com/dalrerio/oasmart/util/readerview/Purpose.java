/*
 * Two picking purposes: choosing a PDF or choosing a key file.
 */
package com.dalrerio.oasmart.util.readerview;

enum Purpose {
    PickPDF,
    PickKeyFile,
}
