package com.igexin.messaging;

/**
 * Declares no methods; MessageManager keeps one in its listener field.
 */
public interface MessageListener {
}
