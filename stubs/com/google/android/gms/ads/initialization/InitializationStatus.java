// Stand-in for the Google Mobile Ads SDK's InitializationStatus, written for this project: with no ad
// networks behind it, the status holds nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
