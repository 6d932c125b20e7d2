// Plain stand-in for the unavailable vivo push SDK: an empty message holder; no push service
// here sends one.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
