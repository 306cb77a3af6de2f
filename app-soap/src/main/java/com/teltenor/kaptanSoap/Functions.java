package com.teltenor.kaptanSoap;

/**
 * Delegate-style callback shapes. Only IFunc.Func declares a checked exception, so implementations
 * of IAction, IAction1, IFunc1 and IFunc2 must handle checked exceptions themselves. IAction1 and
 * IFunc1 take one argument, IFunc2 takes two, and IAction takes none.
 */
public class Functions {
    /**
     * Operation Interface
     */
    public interface IAction {
        /**
         * Method to process the specified operation's action.
         */
        public void Action();
    }

    /**
     * Operation Interface
     *
     * @param <T> the type of the input to the operation
     */
    public interface IAction1<T> {
        /**
         * Method to process the specified operation's action.
         *
         * @param result an instance of the parameter of the operation.
         */
        public void Action(T result);
    }

    /**
     * Function Interface
     *
     * @param <Res> the type of the result of the function
     */
    public interface IFunc<Res> {
        /**
         * Method to perform the specified function, and return its result.
         *
         * @return the result of the function
         * @throws Exception if something goes wrong
         */
        public Res Func() throws Exception;
    }

    /**
     * Function Interface
     *
     * @param <T1> the type of the first parameter for the function
     * @param <T2> the type of the second parameter for the function
     * @param <Res> the type of the result of the function
     */
    public interface IFunc2<T1,T2,Res> {
        /**
         * Method to perform the specified function, and return its result.
         *
         * @return the result of the function
         */
        public Res Func(T1 t1,T2 t2);
    }

    /**
     * Function Interface
     *
     * @param <T> the type of the input to the function
     * @param <Res> the type of the result of the function
     */
    public interface IFunc1<T, Res> {
        /**
         * Method to perform the specified function, and return its result.
         *
         * @param result an instance of the parameter of the function.
         * @return the result of the function
         */
        public Res Func(T result);
    }
}
