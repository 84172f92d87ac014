// Stand-in for the Umeng social SDK (share and sign-in): one entry of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
