/*
 * Routes the root page by returning a "forward:" string that points at /index.html.
 */
package com.example.lyyserverdemo.controller;

public class PageController {
    public String index() {
        return "forward:/index.html";
    }
}
