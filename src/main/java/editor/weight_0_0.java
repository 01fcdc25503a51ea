/*
 * Gets a weight for the term from its annotation through get$Weight$From$Anno, or, if that fails,
 * computes one with compute$Weight on the same input term. The strategy fails only when both fail,
 * and the annotation always takes precedence when it yields a value.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class weight_0_0 extends Strategy 
{ 
  public static weight_0_0 instance = new weight_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("weight_0_0");
    IStrategoTerm result = null;

    IStrategoTerm current0 = null;
    IStrategoTerm original1 = null;

    original1 = term;
    current0 = term;
    current0 = get$Weight$From$Anno_0_0.instance.invoke(context, current0);
    if( current0 != null )
    {
      result = current0;
      context.popOnSuccess();
      return result;
    }


    // current0 is null after the failed lookup, so the input is restored first so that
    // compute$Weight works on the original term.
    current0 = original1;
    current0 = compute$Weight_0_0.instance.invoke(context, current0);
    if( current0 != null )
    {
      result = current0;
      context.popOnSuccess();
      return result;
    }


    context.popOnFailure();
    return null;
  }
}
