/*
 * Maps peer connection status codes to constants and back; codes 0 to 5 are contiguous and
 * EN_CBAU_PEERCONN_CONNECTING sits apart at 0x10.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 服务端连接类型<br>
 */
public enum RvsPerrConnType {
	/**EN_CBAU_PEERCONN_INIT**/
	EN_CBAU_PEERCONN_INIT(0),
	/**EN_CBAU_PEERCONN_L2L_CONNECTED**/
	EN_CBAU_PEERCONN_L2L_CONNECTED(1),     
	/**EN_CBAU_PEERCONN_P2P_CONNECTED**/
	EN_CBAU_PEERCONN_P2P_CONNECTED(2),  
	/**EN_CBAU_PEERCONN_L2PP_CONNECTED**/
	EN_CBAU_PEERCONN_L2PP_CONNECTED(3),    
	/**EN_CBAU_PEERCONN_P2LP_CONNECTED**/
	EN_CBAU_PEERCONN_P2LP_CONNECTED(4),    
	/**EN_CBAU_PEERCONN_PROXY_CONNECTED**/
	EN_CBAU_PEERCONN_PROXY_CONNECTED(5),   
	/**EN_CBAU_PEERCONN_CONNECTING**/
	EN_CBAU_PEERCONN_CONNECTING(0x10);
	
	/**
	 * Raw code, named type here but returned by intValue like value in the other enums.
	 */
	private int type;
	
	private RvsPerrConnType(int type){
		this.type = type;
	}
	
	/**
	 * The switch has no default branch; unmatched codes reach the final return and become
	 * EN_CBAU_PEERCONN_INIT, so 6 through 15 read as the initial state.
	 */
	public static  RvsPerrConnType valueOfInt(int value){
		switch (value) {
		case 0:
			return EN_CBAU_PEERCONN_INIT;
		case 1:
			return EN_CBAU_PEERCONN_L2L_CONNECTED;
		case 2:
			return EN_CBAU_PEERCONN_P2P_CONNECTED;
		case 3:
			return EN_CBAU_PEERCONN_L2PP_CONNECTED;
		case 4:
			return EN_CBAU_PEERCONN_P2LP_CONNECTED;
		case 5:
			return EN_CBAU_PEERCONN_PROXY_CONNECTED;
		case 0x10:
			return EN_CBAU_PEERCONN_CONNECTING;
		}
		return EN_CBAU_PEERCONN_INIT;
	}
	
	public int intValue(){
		return type;
	}
}
