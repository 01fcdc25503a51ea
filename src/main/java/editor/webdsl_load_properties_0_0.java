/*
 * Reads the properties file named by the fixed term const361 through read_properties_file and
 * returns its result, ignoring the input term. It fails whenever that read fails.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class webdsl_load_properties_0_0 extends Strategy 
{ 
  public static webdsl_load_properties_0_0 instance = new webdsl_load_properties_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("webdsl_load_properties_0_0");
    IStrategoTerm result = null;

    // The path is a constant, so every call reads the same file whatever term is passed in.
    term = read_properties_file_0_0.instance.invoke(context, editor_2.const361);
    if( term != null )
    {
      result = term;
      context.popOnSuccess();
      return result;
    }


    context.popOnFailure();
    return null;
  }
}
