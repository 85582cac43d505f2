/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.example.lyyserverdemo.andserver.plugin.generator;

public final class Yngmqcfrke {
}
