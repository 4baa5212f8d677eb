// Stand-in for the Yandex Mobile Ads SDK: a type its listeners name; the stand-in never makes one.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
