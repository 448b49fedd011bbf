/*
 * Declares single-method callback interfaces: the two IAction variants return nothing, and IFunc,
 * IFunc1 and IFunc2 return a result from zero, one or two arguments.
 */
package com.solrilix.giftcardterminal.sparkbase;

public class Functions
{
    public interface IAction
    {
        public void Action();
    }

    public interface IAction1<T>
    {
        public void Action(T param);
    }

    public interface IFunc<Res>
    {
        public Res Func() throws Exception;
    }

    public interface IFunc1<T, Res>
    {
        public Res Func(T param);
    }

    public interface IFunc2<T1, T2, Res>
    {
        public Res Func(T1 param1, T2 param2);
    }
}
