/*
 * Static, mutable settings: the server lookup URL, the reachability probe host and port, and a
 * logo key.
 */
package com.obmetra.dunamis.busapp.common;

public class EndPoints {

    public static String serverUrl = "http://server.example/Json_Server/get_production_server";
    public static String internetCheckHost = "8.8.8.8";
    public static int internetCheckPort = 53;
    public static String logoUrl = "logo_image_list";
}
