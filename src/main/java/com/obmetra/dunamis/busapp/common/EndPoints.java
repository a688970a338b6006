package com.obmetra.dunamis.busapp.common;

public class EndPoints {

    public static String serverUrl = "http://server.example/Json_Server/get_production_server";
    public static String logoUrl = "logo_image_list";
}
