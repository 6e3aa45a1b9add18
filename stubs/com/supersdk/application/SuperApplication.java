// Stand-in for the channel platform SDK's Application base class; the SDK is not rebuilt here.
package com.supersdk.application;

import android.app.Application;

public class SuperApplication extends Application {
}
