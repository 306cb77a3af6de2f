/*
 * Callbacks marking an operation's start and its completion, with an OperationResult.
 */
package com.teltenor.kaptanSoap;

public interface IServiceEvents {
    void Starting();
    void Completed(OperationResult args);
}
