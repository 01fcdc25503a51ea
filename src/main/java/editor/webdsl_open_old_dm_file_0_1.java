/*
 * Opens the old data model file: the name from webdsl_old_dm_name is paired with the mode argument
 * into a (name, mode) tuple and handed to fopen, whose stream is returned. If fopen fails, errf is
 * invoked on that same tuple with const366 and its result is returned instead. The strategy fails
 * only when errf fails too.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.stratego_lib.fopen_0_0;

public class webdsl_open_old_dm_file_0_1 extends Strategy 
{ 
  public static webdsl_open_old_dm_file_0_1 instance = new webdsl_open_old_dm_file_0_1();

  /**
   * mode is passed through unchanged as the tuple's second element; the callers shown pass
   * const367 or const261.
   */
  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm mode)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("webdsl_open_old_dm_file_0_1");
    IStrategoTerm result = null;

    IStrategoTerm current0 = null;
    IStrategoTerm original1 = null;

    current0 = term;
    current0 = webdsl_old_dm_name_0_0.instance.invoke(context, current0);
    if( current0 != null )
    {
      term = current0;
      term = termFactory.makeTuple(new IStrategoTerm []{term,mode});
      // The tuple is saved because fopen's failure nulls term, and errf needs the tuple
      // afterwards.
      original1 = term;
      term = fopen_0_0.instance.invoke(context, term);
      if( term != null )
      {
        result = term;
        context.popOnSuccess();
        return result;
      }


      term = original1;
      term = errf_0_1.instance.invoke(context, term, editor_2.const366);
      if( term != null )
      {
        result = term;
        context.popOnSuccess();
        return result;
      }
    }

    context.popOnFailure();
    return null;
  }
}
