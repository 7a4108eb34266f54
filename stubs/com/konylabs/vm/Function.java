/*
 * Stand-in for the app platform runtime's handle of an app-script function, which no registry
 * serves. The runtime hands in what runs; here it is only declared.
 */
package com.konylabs.vm;

public interface Function {
	Object execute(Object[] args) throws Exception;
}
