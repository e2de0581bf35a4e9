/*
 * Starts a Spring Boot application with one GET /order endpoint that answers "ordered <item>" as
 * plain text and carries the log annotation with module order and event type 1.
 */
package com.zalvilor.example;

import com.zalvilor.log.annotation.MethodLogAnnotation;

import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 使用zalvilor-log的最小应用
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * produces fixes the response type to text/plain, so a browser sending Accept: text/html still
     * gets the echoed item, e.g. <b>apple</b>, as plain text; ExampleApplicationTest checks this.
     */
    @GetMapping(value = "/order", produces = MediaType.TEXT_PLAIN_VALUE)
    @MethodLogAnnotation(module = "order", eventType = 1)
    public String order(String item, String token, HttpServletRequest request) {
        // item is bound from the request parameter of the same name and is null when it is
        // missing, giving "ordered null".
        return "ordered " + item;
    }
}
