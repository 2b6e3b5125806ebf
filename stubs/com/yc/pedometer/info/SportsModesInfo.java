// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: multi-sport mode info (the stand-in band sends none).
package com.yc.pedometer.info;

public class SportsModesInfo {
}
