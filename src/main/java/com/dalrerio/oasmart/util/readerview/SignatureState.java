/*
 * Three signature states: unsupported, unsigned or signed.
 */
package com.dalrerio.oasmart.util.readerview;

enum SignatureState {
    NoSupport,
    Unsigned,
    Signed
}
