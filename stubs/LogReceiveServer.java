// 日志服务的替身（stand-in）：真正的日志服务在此无法获得，仅用于运行example。
// 接收 POST /log/receive 的表单，逐行打印每个 logMsg 字段的值，应答200。
// 用法：java stubs/LogReceiveServer.java 8090

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class LogReceiveServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/log/receive", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            for (String field : body.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && "logMsg".equals(pair[0])) {
                    System.out.println(URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
                }
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("log service stand-in listening on 127.0.0.1:" + args[0]);
    }
}
