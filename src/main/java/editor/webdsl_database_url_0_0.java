/*
 * Builds a database URL string by joining a fixed prefix, the configured server, a fixed separator
 * and the database name. Both the server and the name are looked up from the same input term, and
 * a failure of either lookup, or of the string join, makes the whole strategy fail.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.stratego_lib.concat_strings_0_0;

public class webdsl_database_url_0_0 extends Strategy 
{ 
  public static webdsl_database_url_0_0 instance = new webdsl_database_url_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("webdsl_database_url_0_0");
    IStrategoTerm result = null;

    IStrategoTerm current0 = null;
    IStrategoTerm original1 = null;
    IStrategoTerm server = null;

    current0 = term;
    original1 = current0;
    current0 = webdsl_dbserver_0_0.instance.invoke(context, current0);
    if( current0 != null )
    {
      server = current0;
      // Resetting to the saved input means webdsl_dbname receives the original term, not the
      // server string just found.
      current0 = original1;
      current0 = webdsl_dbname_0_0.instance.invoke(context, current0);
      if( current0 != null )
      {
        // The list is const352, server, const328, name in that order; concat-strings joins them
        // with nothing between, so any separators must already sit in those constants.
        term = termFactory.makeListCons(editor_2.const352, termFactory.makeListCons(server, termFactory.makeListCons(editor_2.const328, termFactory.makeListCons(current0, editor_2.constNil0))));
        current0 = concat_strings_0_0.instance.invoke(context, term);
        if( current0 != null )
        {
          result = current0;
          context.popOnSuccess();
          return result;
        }
      }
    }

    context.popOnFailure();
    return null;
  }
}
