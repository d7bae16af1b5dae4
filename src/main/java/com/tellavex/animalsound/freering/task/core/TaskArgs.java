/*
 * Holds one ArgList made with the object, so getArgs is never null.
 */
package com.tellavex.animalsound.freering.task.core;

public class TaskArgs {
    private ArgList args;

    public TaskArgs() {
        args = new ArgList();
    }

    public ArgList getArgs()
    {
        return this.args;
    }
}
