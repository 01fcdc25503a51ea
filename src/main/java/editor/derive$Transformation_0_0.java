/*
 * Matches old types to new ones by name. Each old type left without a match is paired with at most
 * one unmatched new type of the same kind, when a rename costs less, and is then recorded as kept
 * or removed. Kept pairs are compared feature by feature through featureSteps, which rewrites old
 * sorts through the renamed map, so a feature whose sort was only renamed does not count as
 * changed. Every step is built through step, so it carries a Weight annotation, and candidates are
 * costed by summing weight_0_0 over such steps.
 */
package editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Takes an (old, new) pair of M3 models to the list of core steps that turn old into new, each
 * annotated with Weight(n): type renames first, then each kept type's feature removals, renames and
 * additions, then type removals and additions. A removed type or feature and an added one of the
 * same kind become a rename where the weight of the rename and the steps it still needs is below
 * that of the removal plus the addition.
 */
public class derive$Transformation_0_0 extends Strategy
{
  public static derive$Transformation_0_0 instance = new derive$Transformation_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("derive$Transformation_0_0");
    if(term.getTermType() != IStrategoTerm.TUPLE || term.getSubtermCount() != 2 || term.getSubterm(0).getTermType() != IStrategoTerm.LIST || term.getSubterm(1).getTermType() != IStrategoTerm.LIST)
    {
      context.popOnFailure();
      return null;
    }
    IStrategoTerm oldModel = term.getSubterm(0), newModel = term.getSubterm(1);
    List<IStrategoTerm> renames = new ArrayList<>(), updates = new ArrayList<>(), removals = new ArrayList<>(), additions = new ArrayList<>();
    List<IStrategoTerm[]> kept = new ArrayList<>();
    Map<String, IStrategoTerm> renamed = new HashMap<>();
    List<IStrategoTerm> added = new ArrayList<>();
    // New types whose name has no old type are the rename candidates; any still here at the end
    // are added.
    for(IStrategoTerm type : newModel.getAllSubterms())
      if(transform_0_0.find(oldModel, transform_0_0.name(type.getSubterm(0))) == null)
        added.add(type);
    for(IStrategoTerm type : oldModel.getAllSubterms())
    {
      IStrategoTerm same = transform_0_0.find(newModel, transform_0_0.name(type.getSubterm(0)));
      IStrategoTerm removal = step(context, termFactory.makeAppl(editor_2._consRemoveType_1, type.getSubterm(0)));
      IStrategoTerm best = null;
      int bestWeight = 0;
      // Only an old type with no same-named new type looks at candidates. With the weights
      // compute$Weight assigns, its removal is 2, and adding a candidate with two features is 3.
      for(IStrategoTerm candidate : same == null ? added : List.<IStrategoTerm>of())
      {
        // Skips a candidate with another constructor, or, for a SubType, one whose supertype term
        // differs from the old one.
        if(transform_0_0.cons(candidate) != transform_0_0.cons(type) || !candidate.getSubterm(candidate.getSubtermCount() - 2).match(type.getSubterm(type.getSubtermCount() - 2)) && transform_0_0.cons(type) == editor_2._consSubType_3)
          continue;
        int weight = weight(context, List.of(step(context, termFactory.makeAppl(editor_2._consRenameType_2, type.getSubterm(0), candidate.getSubterm(0)))))
          + weight(context, featureSteps(context, candidate.getSubterm(0), transform_0_0.features(type), transform_0_0.features(candidate), renamed));
        // Keeps the cheapest candidate that beats removal plus addition; on a tie the earlier
        // candidate stays, because the comparison is strict.
        if(weight < weight(context, List.of(removal, step(context, termFactory.makeAppl(editor_2._consAddType_1, candidate)))) && (best == null || weight < bestWeight))
        {
          best = candidate;
          bestWeight = weight;
        }
      }
      if(best != null)
      {
        added.remove(best);
        // Candidates of later old types see this entry in featureSteps, while earlier ones did
        // not; the kept loop below runs only after every entry is in.
        renamed.put(transform_0_0.name(type.getSubterm(0)), best.getSubterm(0));
        renames.add(step(context, termFactory.makeAppl(editor_2._consRenameType_2, type.getSubterm(0), best.getSubterm(0))));
        same = best;
      }
      if(same == null)
        removals.add(removal);
      else
        kept.add(new IStrategoTerm[]{type, same});
    }
    for(IStrategoTerm[] pair : kept)
    {
      IStrategoTerm type = pair[0], same = pair[1];
      // The old supertype is translated through renamed, so a subtype whose supertype was only
      // renamed still counts as unchanged.
      IStrategoTerm oldSuper = transform_0_0.cons(type) == editor_2._consSubType_3 ? renamed.getOrDefault(transform_0_0.name(type.getSubterm(1)), type.getSubterm(1)) : null;
      if(transform_0_0.cons(type) == transform_0_0.cons(same) && (oldSuper == null || oldSuper.match(same.getSubterm(1))))
        updates.addAll(featureSteps(context, same.getSubterm(0), transform_0_0.features(type), transform_0_0.features(same), renamed));
      else
      {
        // A kept type whose constructor or supertype changed is removed under its new name and
        // then added again whole.
        removals.add(step(context, termFactory.makeAppl(editor_2._consRemoveType_1, same.getSubterm(0))));
        added.add(same);
      }
    }
    for(IStrategoTerm type : added)
      additions.add(step(context, termFactory.makeAppl(editor_2._consAddType_1, type)));
    // The result is built by appending onto renames, so the type renames stay first.
    renames.addAll(updates);
    renames.addAll(removals);
    renames.addAll(additions);
    context.popOnSuccess();
    return termFactory.makeList(renames.toArray(new IStrategoTerm[0]));
  }

  /** The feature steps that turn the old features of a type, with renamed sorts, into the new ones. */
  private static List<IStrategoTerm> featureSteps(Context context, IStrategoTerm type, IStrategoTerm[] oldFeatures, IStrategoTerm[] newFeatures, Map<String, IStrategoTerm> renamed)
  {
    ITermFactory termFactory = context.getFactory();
    // Replaces entries of the given old array with copies that carry the renamed sort, so a
    // feature typed by a renamed type compares equal to its new form.
    for(int i = 0; i < oldFeatures.length; i++)
    {
      IStrategoTerm sort = renamed.get(transform_0_0.name(oldFeatures[i].getSubterm(1)));
      if(sort != null)
        oldFeatures[i] = termFactory.makeAppl(editor_2._consFeature_3, oldFeatures[i].getSubterm(0), sort, oldFeatures[i].getSubterm(2));
    }
    IStrategoTerm oldList = termFactory.makeList(oldFeatures), newList = termFactory.makeList(newFeatures);
    List<IStrategoTerm> added = new ArrayList<>(), removals = new ArrayList<>(), renames = new ArrayList<>();
    // A new feature counts as added unless an identical old feature has its name, so a feature
    // whose sort or third part changed is both removed and added.
    for(IStrategoTerm feature : newFeatures)
      if(!feature.match(transform_0_0.find(oldList, transform_0_0.name(feature.getSubterm(0)))))
        added.add(feature);
    for(IStrategoTerm feature : oldFeatures)
    {
      IStrategoTerm same = transform_0_0.find(newList, transform_0_0.name(feature.getSubterm(0)));
      if(feature.match(same))
        continue;
      IStrategoTerm removal = step(context, termFactory.makeAppl(editor_2._consRemoveFeature_2, type, feature.getSubterm(0)));
      removals.add(removal);
      // Only an old feature with no same-named new one may become a rename. The first candidate
      // with an equal sort and third part, a name unused among the old features and a lower weight
      // wins, not the cheapest one.
      for(IStrategoTerm candidate : same == null ? added : List.<IStrategoTerm>of())
      {
        IStrategoTerm rename = step(context, termFactory.makeAppl(editor_2._consRenameFeature_3, type, feature.getSubterm(0), candidate.getSubterm(0)));
        if(candidate.getSubterm(1).match(feature.getSubterm(1)) && candidate.getSubterm(2).match(feature.getSubterm(2)) && transform_0_0.find(oldList, transform_0_0.name(candidate.getSubterm(0))) == null
          && weight(context, List.of(rename)) < weight(context, List.of(removal, step(context, termFactory.makeAppl(editor_2._consAddFeature_2, type, candidate)))))
        {
          removals.remove(removal);
          renames.add(rename);
          added.remove(candidate);
          break;
        }
      }
    }
    // Steps come out as removals, then renames, then additions.
    removals.addAll(renames);
    for(IStrategoTerm feature : added)
      removals.add(step(context, termFactory.makeAppl(editor_2._consAddFeature_2, type, feature)));
    return removals;
  }

  /** The step annotated with the weight that compute$Weight gives it. */
  private static IStrategoTerm step(Context context, IStrategoTerm step)
  {
    ITermFactory termFactory = context.getFactory();
    return termFactory.annotateTerm(step, termFactory.makeList(termFactory.makeAppl(editor_2._consWeight_1, compute$Weight_0_0.instance.invoke(context, step))));
  }

  /**
   * Sums the int that weight_0_0 gives for each step; an empty list gives 0.
   */
  private static int weight(Context context, List<IStrategoTerm> steps)
  {
    int sum = 0;
    for(IStrategoTerm step : steps)
      sum += ((IStrategoInt)weight_0_0.instance.invoke(context, step)).intValue();
    return sum;
  }
}
