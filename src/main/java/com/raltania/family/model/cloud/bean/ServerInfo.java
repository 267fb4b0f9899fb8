/*
 * Process-wide static connection settings. Every reader shares one copy, and until something
 * assigns them, hosts are empty and ports are zero.
 */
package com.raltania.family.model.cloud.bean;

public class ServerInfo 
{
	//P2p连接用到的服务器地址
	public static String p2pHost = "";
	//P2p连接用到的端口
	public static int p2pPort = 0;
	//upnp用到的URI
	public static String upnpURI = "";
	//stun连接用到的服务器地址
	public static String stunHost = "";
	//stun连接用到的端口
	public static int stunPort = 0;
	//命令服务器地址
	public static String commandSrvHost = "";
	//命令服务器端口
	public static int commandSrvPort = 0;
	
}
