// Plain stand-in for the Umeng share SDK (an outside service; not rebuilt here): a share-board entry, never shown.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
