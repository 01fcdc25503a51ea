/*
 * Derives a migration transformation between an old data model and the model in an editor AST,
 * then pretty-prints it and works out where to write it. `invoke` takes a 5-tuple and loads the
 * old data model from the whole tuple. It converts the AST with `wdldm2m3`, derives and sugars the
 * transformation, and renders it to text through `ast2abox` and `abox2text`. The project path and
 * the file path are each turned into strings and joined into an output filename. The result is the
 * pair of filename and text, or null on any failure; the context frame pushed on entry is popped
 * on every return path.
 */
package editor;

import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.lang.Term;
import org.strategoxt.lang.TermReference;
import org.strategoxt.stratego_gpp.abox2text_0_1;
import org.strategoxt.stratego_gpp.ast2abox_0_1;
import org.strategoxt.stratego_lib.bottomup_1_0;
import org.strategoxt.stratego_lib.concat_strings_0_0;
import org.strategoxt.stratego_lib.guarantee_extension_0_1;
import org.strategoxt.stratego_lib.int_to_string_0_0;
import org.strategoxt.stratego_lib.is_string_0_0;
import org.strategoxt.stratego_lib.real_to_string_0_0;
import org.strategoxt.stratego_lib.report_failure_0_2;
import org.strategoxt.stratego_lib.report_failure_1_0;
import org.strategoxt.stratego_lib.string_replace_0_2;

/**
 * Holds no fields except the shared singleton, so a single object can serve every invocation.
 */
public class editor_detect_transformation_0_0 extends Strategy 
{ 
  public static editor_detect_transformation_0_0 instance = new editor_detect_transformation_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    // Pushes this strategy's name onto the context frame stack; every exit below pops it exactly
    // once, with `popOnSuccess` or `popOnFailure`.
    context.push("editor_detect_transformation_0_0");
    IStrategoTerm var_ast = null;
    IStrategoTerm var_old_datamodel = null;
    IStrategoTerm var_content = null;
    IStrategoTerm var_project_path = null;
    IStrategoTerm var_path = null;
    IStrategoTerm var_output_filename = null;
    IStrategoTerm var_original_term = null;
    // Only a 5-tuple is accepted. Elements 2, 3 and 4 are the AST, the file path and the project
    // path, and any other input fails.
    if(term.getTermType() == IStrategoTerm.TUPLE && term.getSubtermCount() == 5)
    {
      var_ast = term.getSubterm(2);
      var_path = term.getSubterm(3);
      var_project_path = term.getSubterm(4);
      var_original_term = term;
      // The old data model is looked up from the whole input tuple, not from one element. If this
      // fails, the method skips the failure report and goes straight to `popOnFailure`.
      term = webdsl_old_dm_0_0.instance.invoke(context, term);
      if(term != null)
      {
        var_old_datamodel = term;
        term = var_original_term;
        IStrategoTerm var_sugared = null;
        IStrategoTerm var_project_dir = null;
        // The AST alone is converted; a null here skips every step in l2 and leads to the failure
        // report after it.
        term = wdldm2m3_0_0.instance.invoke(context, var_ast);
        l1:
        {
          l2:
          {
            if(term != null)
            {
              // The derivation input is the pair (old data model, converted model), in that order.
              term = termFactory.makeTuple(new IStrategoTerm[]{var_old_datamodel, term});
              term = derive$Transformation_0_0.instance.invoke(context, term);
              if(term != null)
              {
                term = remove$Weight$Annos_0_0.instance.invoke(context, term);
                if(term != null)
                {
                  // The derived, weight-stripped transformation is wrapped as the single argument
                  // of a `TransformationList` application before sugaring.
                  term = termFactory.makeAppl(editor_2._consTransformationList_1, new IStrategoTerm[]{term});
                  // The old data model is passed as a term argument so the sugaring step can
                  // consult it.
                  term = sugar_mmt_m3_0_1.instance.invoke(context, term, var_old_datamodel);
                  if(term != null)
                  {
                    term = sugar_mmt_0_0.instance.invoke(context, term);
                    if(term != null)
                    {
                      var_sugared = term;
                      // The list holds four pretty-print tables, in the order M3, Mmt, M3 custom,
                      // Mmt custom; `ast2abox` receives it as its term argument.
                      term = termFactory.makeListCons(editor_2.constM3PpAterm, termFactory.makeListCons(editor_2.constMmtPpAterm, termFactory.makeListCons(editor_2.constM3CustomPpAterm, termFactory.makeListCons(editor_2.constMmtCustomPpAterm, editor_2.constNil0))));
                      term = ast2abox_0_1.instance.invoke(context, var_sugared, term);
                      if(term != null)
                      {
                        term = abox2text_0_1.instance.invoke(context, term, editor_2.const324);
                        if(term != null)
                        {
                          // `bottomup` applies `lifted1359` to every subterm, children before
                          // parents; the result is kept as the file content.
                          term = bottomup_1_0.instance.invoke(context, term, lifted1359.instance);
                          if(term != null)
                          {
                            var_content = term;
                            term = var_project_path;
                            // convert the project path to a string, reporting a failure if that is impossible
                            term = concat_strings_0_0.instance.invoke(context, term);
                            // A fallback chain follows: if `concat_strings` fails, `is_string`,
                            // then `int_to_string`, then `real_to_string` are tried. Only when all
                            // four fail are stack frame names fetched for a failure report.
                            if(term == null)
                            {
                              term = var_project_path;
                              term = is_string_0_0.instance.invoke(context, term);
                              if(term == null)
                              {
                                term = var_project_path;
                                term = int_to_string_0_0.instance.invoke(context, term);
                                if(term == null)
                                {
                                  term = var_project_path;
                                  term = real_to_string_0_0.instance.invoke(context, term);
                                  if(term == null)
                                  {
                                    term = var_project_path;
                                    term = context.invokePrimitive("SSL_stacktrace_get_all_frame_names", term, Term.NO_STRATEGIES, Term.NO_TERMS);
                                    if(term == null || term.getTermType() != IStrategoTerm.LIST || ((IStrategoList)term).isEmpty())
                                    {
                                      // An absent, non-list or empty frame list leaves nothing to
                                      // report, so control jumps to the failure section.
                                      break l2;
                                    }
                                    // The frame list without its first name is passed with
                                    // `const325` and the offending path. If reporting returns a
                                    // term, that term continues into `string_replace` below.
                                    term = report_failure_0_2.instance.invoke(context, ((IStrategoList)term).tail(), editor_2.const325, var_project_path);
                                    if(term == null)
                                    {
                                      break l2;
                                    }
                                  }
                                }
                              }
                            }
                            // Whichever conversion succeeded, the string form of the project path
                            // is in term here.
                            term = string_replace_0_2.instance.invoke(context, term, editor_2.const326, editor_2.const327);
                            if(term != null)
                            {
                              // The replaced project path is kept as the directory part of the
                              // output filename.
                              var_project_dir = term;
                              // The file path goes through the same string conversion and failure
                              // reporting as the project path.
                              term = var_path;
                              term = concat_strings_0_0.instance.invoke(context, term);
                              if(term == null)
                              {
                                term = var_path;
                                term = is_string_0_0.instance.invoke(context, term);
                                if(term == null)
                                {
                                  term = var_path;
                                  term = int_to_string_0_0.instance.invoke(context, term);
                                  if(term == null)
                                  {
                                    term = var_path;
                                    term = real_to_string_0_0.instance.invoke(context, term);
                                    if(term == null)
                                    {
                                      term = var_path;
                                      term = context.invokePrimitive("SSL_stacktrace_get_all_frame_names", term, Term.NO_STRATEGIES, Term.NO_TERMS);
                                      if(term == null || term.getTermType() != IStrategoTerm.LIST || ((IStrategoList)term).isEmpty())
                                      {
                                        break l2;
                                      }
                                      // Reported with the same message constant, `const325`, as
                                      // the project path, but naming the file path as the
                                      // offending value.
                                      term = report_failure_0_2.instance.invoke(context, ((IStrategoList)term).tail(), editor_2.const325, var_path);
                                      if(term == null)
                                      {
                                        break l2;
                                      }
                                    }
                                  }
                                }
                              }
                              // In the file path, every occurrence of const326 is replaced by
                              // const327.
                              term = string_replace_0_2.instance.invoke(context, term, editor_2.const326, editor_2.const327);
                              if(term != null)
                              {
                                // The output name is the project dir, then const328, then the
                                // converted file path, joined into one string.
                                term = termFactory.makeListCons(var_project_dir, termFactory.makeListCons(editor_2.const328, termFactory.makeListCons(term, editor_2.constNil0)));
                                term = concat_strings_0_0.instance.invoke(context, term);
                                if(term != null)
                                {
                                  // Re-annotating with the empty list `constNil0` leaves the
                                  // joined name with no annotations before the extension check.
                                  term = termFactory.annotateTerm(term, Term.checkListAnnos(termFactory, editor_2.constNil0));
                                  // `guarantee_extension` makes the name end in the extension
                                  // `const329`; a null result here also leads to the failure
                                  // report.
                                  term = guarantee_extension_0_1.instance.invoke(context, term, editor_2.const329);
                                  if(term != null)
                                  {
                                    var_output_filename = term;
                                    // Leaving l1 directly skips the failure report, because the
                                    // filename and content are both set.
                                    break l1;
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          // Reached only when some step inside l2 failed. The original input is bound into a fresh
          // reference so that the handler `lifted1360` can read it while the failure is reported.
          term = var_original_term;
          TermReference tmp_bound_term = new TermReference();
          if(tmp_bound_term.value == null)
          {
            tmp_bound_term.value = term;
          }
          else if(tmp_bound_term.value != term && !tmp_bound_term.value.match(term))
          {
            context.popOnFailure();
            return null;
          }
          // The current stack frame names become the term that `report_failure_1_0` reports; if
          // they cannot be fetched, the method fails at once.
          term = context.invokePrimitive("SSL_stacktrace_get_all_frame_names", term, Term.NO_STRATEGIES, Term.NO_TERMS);
          if(term == null)
          {
            context.popOnFailure();
            return null;
          }
          lifted1360 tmp_failure_handler = new lifted1360();
          tmp_failure_handler.input = tmp_bound_term;
          term = report_failure_1_0.instance.invoke(context, term, tmp_failure_handler);
          if(term == null)
          {
            context.popOnFailure();
            return null;
          }
        }
        term = var_original_term;
        // Both values are set only on the full success path, so this check separates success from
        // a completed failure report.
        if(var_output_filename != null && var_content != null)
        {
          // The result pair has the output filename first and the rendered text second.
          term = termFactory.makeTuple(new IStrategoTerm[]{var_output_filename, var_content});
          context.popOnSuccess();
          return term;
        }
      }
    }
    // Reached for input that is not a 5-tuple, for a missing old data model, and after a failure
    // report that itself completed.
    context.popOnFailure();
    return null;
  }

}
