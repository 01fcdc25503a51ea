/*
 * Rewrites a model top-down, replacing the sort of each Feature whose sort name is in textSorts
 * with Name("String") and keeping its name and third part.
 */
package editor;

import java.util.Arrays;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.stratego_lib.topdown_1_0;

/**
 * Maps the value sorts that are stored as text (Text, WikiText, Email, URL, Secret, Patch) to
 * String, in every feature of a model.
 */
public class desugar$M3_0_0 extends Strategy
{
  public static desugar$M3_0_0 instance = new desugar$M3_0_0();

  /**
   * Sort names are compared as exact strings.
   */
  private static final List<String> textSorts = Arrays.asList("Text", "WikiText", "Email", "URL", "Secret", "Patch");

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("desugar$M3_0_0");
    // The anonymous strategy never fails and returns other terms unchanged, so no term stops the
    // traversal.
    IStrategoTerm result = topdown_1_0.instance.invoke(context, term, new Strategy()
    {
      @Override
      public IStrategoTerm invoke(Context context, IStrategoTerm t)
      {
        if(transform_0_0.cons(t) != editor_2._consFeature_3 || !textSorts.contains(transform_0_0.name(t.getSubterm(1))))
          return t;
        // For example, Feature(Name("bio"), Name("WikiText"), x) becomes Feature(Name("bio"),
        // Name("String"), x).
        return termFactory.makeAppl(editor_2._consFeature_3, t.getSubterm(0), termFactory.makeAppl(editor_2._consName_1, termFactory.makeString("String")), t.getSubterm(2));
      }
    });
    context.popOnSuccess();
    return result;
  }
}
