package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.stratego_lib.err_0_1;

/**
 * Reports that the transformation does not fit the stored datamodel, with the term, and fails.
 */
public class report$Incorrect$Trafo_0_0 extends Strategy
{
  public static report$Incorrect$Trafo_0_0 instance = new report$Incorrect$Trafo_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("report$Incorrect$Trafo_0_0");
    err_0_1.instance.invoke(context, term, context.getFactory().makeString("The transformation does not fit the stored datamodel:"));
    context.popOnFailure();
    return null;
  }
}
