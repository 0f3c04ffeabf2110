package com.tencent.smtt.export.external.interfaces;

// Stand-in for the Tencent X5 certificate error (export.external.interfaces.SslError); the app
// reads nothing from it.

public interface SslError {
}
