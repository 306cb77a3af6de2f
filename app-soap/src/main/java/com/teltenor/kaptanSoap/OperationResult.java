package com.teltenor.kaptanSoap;

/**
 * Represent the result of an operation
 * @param <T> the type of the result of an operation
 */
public  class OperationResult<T> {
    /** The exception, if any, that occurred during execution
     of the operation, or null if no exception occurred. */
    public Exception Exception;

    /** The result of the operation. */
    public T Result;

    /**
     * The name of the invoked method.
     */
    public String MethodName;

    /**
     * A user-supplied object that distinguishes
     * this operation from other operations.
     * Usually, it would be used to tag an operation with information
     * about the operation type, to help identify and route the notification
     * event for this operation.
     */
    public Object Tag;

}
