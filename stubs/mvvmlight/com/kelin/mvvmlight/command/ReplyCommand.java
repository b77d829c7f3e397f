// Stand-in for MVVMLight's ReplyCommand (com.kelin.mvvmlight.command, a command that takes a value,
// not served by any registry). The project only names the type.
package com.kelin.mvvmlight.command;

/**
 * Generic type with no members; it carries only the type parameter T.
 */
public class ReplyCommand<T> {
}
