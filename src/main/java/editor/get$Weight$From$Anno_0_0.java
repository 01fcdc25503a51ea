/*
 * Returns the argument of the first Weight annotation on a term, pushing a trace frame on entry
 * and popping it however the strategy ends.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * The n of a step's Weight(n) annotation. Fails where the step has none.
 */
public class get$Weight$From$Anno_0_0 extends Strategy
{
  public static get$Weight$From$Anno_0_0 instance = new get$Weight$From$Anno_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("get$Weight$From$Anno_0_0");
    // The loop returns at the first Weight match, so any later Weight annotations are ignored.
    for(IStrategoTerm annotation : term.getAnnotations().getAllSubterms())
      if(transform_0_0.cons(annotation) == editor_2._consWeight_1)
      {
        context.popOnSuccess();
        return annotation.getSubterm(0);
      }
    context.popOnFailure();
    return null;
  }
}
