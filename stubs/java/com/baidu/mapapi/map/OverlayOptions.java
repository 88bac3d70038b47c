// Plain stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map.OverlayOptions):
// the description of something drawn on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
