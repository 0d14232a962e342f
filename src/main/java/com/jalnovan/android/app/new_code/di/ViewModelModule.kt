/*
 * Hands one definition per view-model class to the receiver of invoke, using types from the Koin
 * library packages. For each of 47 view-model classes, one fixed sequence runs. A creator of type
 * (scope, parameters) -> Any is picked, and a definition is built from a null qualifier and the
 * class's KClass. The creator and then the Factory constant are passed to that definition, which
 * goes first to _this.a with a fresh (false, false) options object and then to the shared creator
 * object. The locals viewModel, beanDefinition and creator are shared by all blocks, so each block
 * must finish its calls before the next one reassigns them.
 */
package com.jalnovan.android.app.new_code.di

import com.jalnovan.android.app.new_code.viewmodel.AcknowledgeViewModel
import com.jalnovan.android.app.new_code.viewmodel.AdsViewModel
import com.jalnovan.android.app.new_code.viewmodel.AnnounceViewModel
import com.jalnovan.android.app.new_code.viewmodel.CancelRequestEmailViewModel
import com.jalnovan.android.app.new_code.viewmodel.CancelRequestNickNameViewModel
import com.jalnovan.android.app.new_code.viewmodel.ChangePasswordViewModel
import com.jalnovan.android.app.new_code.viewmodel.CheckStatusViewModel
import com.jalnovan.android.app.new_code.viewmodel.CommunityViewModel
import com.jalnovan.android.app.new_code.viewmodel.ConfirmRequestOtpEmailViewModel
import com.jalnovan.android.app.new_code.viewmodel.DetectLoginViewModel
import com.jalnovan.android.app.new_code.viewmodel.FollowUnFollowViewModel
import com.jalnovan.android.app.new_code.viewmodel.HighlightViewModel
import com.jalnovan.android.app.new_code.viewmodel.ListStatusViewModel
import com.jalnovan.android.app.new_code.viewmodel.LoginViewModel
import com.jalnovan.android.app.new_code.viewmodel.LogoutViewModel
import com.jalnovan.android.app.new_code.viewmodel.MyFeedViewModel
import com.jalnovan.android.app.new_code.viewmodel.MyFollowTagViewModel
import com.jalnovan.android.app.new_code.viewmodel.JalnovanNowViewModel
import com.jalnovan.android.app.new_code.viewmodel.JalnovanPickViewModel
import com.jalnovan.android.app.new_code.viewmodel.JalnovanRealtimeViewModel
import com.jalnovan.android.app.new_code.viewmodel.ProfileViewModel
import com.jalnovan.android.app.new_code.viewmodel.RefreshTokenViewModel
import com.jalnovan.android.app.new_code.viewmodel.RequestNickNameViewModel
import com.jalnovan.android.app.new_code.viewmodel.RequestOtpEmailViewModel
import com.jalnovan.android.app.new_code.viewmodel.ResendRequestOtpEmailViewModel
import com.jalnovan.android.app.new_code.viewmodel.SetPasswordViewModel
import com.jalnovan.android.app.new_code.viewmodel.TagHitViewModel
import com.jalnovan.android.app.new_code.viewmodel.TagRecommendViewModel
import com.jalnovan.android.app.new_code.viewmodel.VerifyEmailViewModel
import com.jalnovan.android.app.new_code.viewmodel.VerifyNickNameViewModel
import com.jalnovan.android.app.new_code.viewmodel.VerifyTokenViewModel
import com.jalnovan.android.app.new_code.ui.firstpage.home.TabFirstPageHomeViewModel
import com.jalnovan.android.app.new_code.ui.firstpage.jalnovan_community.TabFirstPageCommunityViewModel
import com.jalnovan.android.app.new_code.ui.favorite_topic.FavoriteTopicViewModel
import com.jalnovan.android.app.new_code.ui.favorite_topic.TabMenuForumViewModel
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.view_model.FavoriteTopicTagViewModel
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.view_model.TabMenuTagViewModel
import com.jalnovan.android.app.new_code.ui.splash_screen.view_model.SplashScreenViewModel
import com.jalnovan.android.app.new_code.ui.topic.view_model.NewTopicViewModel
import com.jalnovan.android.app.new_code.ui.tag.forum.auth.NewTagForumViewModel
import com.jalnovan.android.app.new_code.ui.tag.forum.auth.NewTagForumViewModel2
import com.jalnovan.android.app.new_code.ui.room.forum.view_model.RoomForumViewModel
import com.jalnovan.android.app.new_code.ui.room.forum.view_model.RoomForumViewModel2
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.view_model.CustomFilterTagViewModel
import com.jalnovan.android.app.new_code.ui.search.viewmodel.SearchViewModel
import com.jalnovan.android.app.template.ui.ads.DemoAdsViewModel
import com.jalnovan.android.app.template.ui.real_time.demo.DemoRealtimeViewModel

/**
 * Because it is an object that implements Function1, it can be passed wherever a one-argument
 * function returning Unit is expected; it declares no fields, so every call starts from the same
 * state.
 */
object ViewModelModule : Function1<org.koin.core.e.a_2, Unit> {
    /**
     * Every call repeats all 47 blocks on the _this it is given; what happens when the same
     * receiver gets a definition for a class a second time is left to _this.a.
     */
    override fun invoke(_this: org.koin.core.e.a_2) {
        // Declared once and passed as both of the first two constructor arguments in every block,
        // so across all definitions the KClass is the only constructor argument that changes.
        val qualifier: org.koin.core.g.a_2? = null
        // Each block below declares a view-model factory definition on the module.
        var viewModel : (org.koin.core.i.a_2, org.koin.core.f.a_2) -> Any = {
                scope: org.koin.core.i.a_2, parameters: org.koin.core.f.a_2 ->
            NewTopicViewModel(
                scope.b()
            )
        }
        var factory = org.koin.core.b.c_2.a
        // factory1 holds the Factory constant; every block reassigns it to that same constant and
        // passes it to beanDefinition.a right after the creator.
        var factory1 = org.koin.core.b.d_2.Factory
        // Typed as a_2<Any> so one variable can hold each class's definition; because viewModel is
        // declared to return Any, the compiler never checks that a block's creator builds the
        // class named by its KClass, so the two must be kept in step by hand.
        var beanDefinition : org.koin.core.b.a_2<Any> = org.koin.core.b.a_2(
            qualifier, qualifier,
            NewTopicViewModel::class
        )
        // Both a calls come before beanDefinition is passed on, so it is handed over only after it
        // has received the creator and factory1.
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        // A new options object is built from false, false for this call; all 47 blocks pass these
        // same two values, so no definition here is given different options.
        _this.a(beanDefinition, org.koin.core.b.e(
            false, false
        ))
        // Fetched once inside the first block and reused by every later block, so this line must
        // stay above the first creator.a call; later blocks do not fetch it again.
        val creator = org.koin.androidx.a.a.a_2
        // Each definition reaches creator.a only after _this.a has received it, and every block
        // keeps that order.
        creator.a(beanDefinition)

        // From here on, each creator is a member of a prebuilt object rather than a lambda; the
        // assignment compiles only because that member has the (scope, parameters) -> Any type
        // that viewModel was declared with.
        viewModel= NewTagForumViewModelDefinition.instance
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        // A fresh definition object is made for each class, so the one just passed to _this.a and
        // creator.a is no longer touched once this reassignment runs.
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            NewTagForumViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(beanDefinition, org.koin.core.b.e(false, false))
        creator.a(beanDefinition)

        // NewTagForumViewModel2 gets its own definition, separate from NewTagForumViewModel's;
        // both classes are imported from the same tag.forum.auth package.
        viewModel= NewTagForumViewModel2Factory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            NewTagForumViewModel2::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // The creator object's name, NewRoomForumViewModelFactory, does not spell the KClass
        // below, RoomForumViewModel; the two are tied only by sitting in the same block.
        viewModel= NewRoomForumViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            RoomForumViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // RoomForumViewModel2 pairs with NewRoomForumViewModel2Definition; as in the block above,
        // the creator name carries a New prefix that the KClass does not.
        viewModel= NewRoomForumViewModel2Definition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            RoomForumViewModel2::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // TabMenuForumViewModel is imported from the favorite_topic package, not from the tab_menu
        // package that TabMenuTagViewModel in the next block comes from.
        viewModel= TabMenuForumViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            TabMenuForumViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // TabMenuTagViewModel comes from tab_menu.tag.view_model, the same package as
        // FavoriteTopicTagViewModel, which is registered a few blocks below.
        viewModel= TabMenuTagViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            TabMenuTagViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // SplashScreenViewModel gets the same Factory constant and (false, false) options as every
        // other class; only its creator object and KClass set this block apart.
        viewModel= SplashScreenViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            SplashScreenViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // CustomFilterTagViewModel is imported from room.forum.custom_tag.view_model, a subpackage
        // of the package that holds both RoomForumViewModel classes.
        viewModel= CustomFilterTagViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            CustomFilterTagViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // FavoriteTopicViewModel shares the favorite_topic package with the TabMenuForumViewModel
        // registered earlier; its creator is read from a Factory-suffixed object.
        viewModel= FavoriteTopicViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            FavoriteTopicViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // FavoriteTopicTagViewModel, despite its name, is imported from the
        // tab_menu.tag.view_model package rather than from favorite_topic.
        viewModel= FavoriteTopicTagViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            FavoriteTopicTagViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // TabFirstPageHomeViewModel is imported from firstpage.home; the next block's
        // TabFirstPageCommunityViewModel comes from firstpage.jalnovan_community.
        viewModel= TabFirstPageHomeViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            TabFirstPageHomeViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // This TabFirstPageCommunityViewModel definition is distinct from the CommunityViewModel
        // one registered a few blocks later; each has its own KClass and creator object.
        viewModel= TabFirstPageCommunityViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            TabFirstPageCommunityViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // JalnovanRealtimeViewModel, like the Pick and Now view models in the next two blocks, is
        // imported from the shared new_code viewmodel package.
        viewModel= JalnovanRealtimeViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            JalnovanRealtimeViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // Block order only sets when _this.a and creator.a see each definition; within this file,
        // the one ordering that matters is that creator is fetched before its first use.
        viewModel= JalnovanPickViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            JalnovanPickViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= JalnovanNowViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            JalnovanNowViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // CommunityViewModel follows the three Jalnovan blocks; it is a separate class from
        // TabFirstPageCommunityViewModel and has its own definition.
        viewModel= CommunityViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            CommunityViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // This creator is read through a lowercase instance member, as are those for NewTagForum
        // above and for RefreshToken, MyFollowTag, TagRecommend, TagHit and FollowUnFollow below;
        // the other blocks read INSTANCE, so each block must use whichever member its creator
        // object declares.
        viewModel= VerifyTokenViewModelDefinition.instance
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            VerifyTokenViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= RefreshTokenViewModelDefinition.instance
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            RefreshTokenViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // MyFollowTagViewModel opens a run of four tag and follow blocks that all read the
        // lowercase instance member of their creator objects.
        viewModel= MyFollowTagViewModelDefinition.instance
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            MyFollowTagViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= TagRecommendViewModelDefinition.instance
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            TagRecommendViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= TagHitViewModelDefinition.instance
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            TagHitViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= FollowUnFollowViewModelDefinition.instance
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            FollowUnFollowViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // Creator objects here carry either a Factory or a Definition suffix; both kinds are
        // assigned to the same viewModel variable, so both must have its function type.
        viewModel= MyFeedViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            MyFeedViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // AdsViewModel, from the new_code viewmodel package, is a different class from
        // DemoAdsViewModel, which is registered near the end from the template package.
        viewModel= AdsViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            AdsViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= AnnounceViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            AnnounceViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= HighlightViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            HighlightViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // LogoutViewModel is built with the null qualifier like every other class, so this file
        // holds no second LogoutViewModel definition under a different qualifier.
        viewModel= LogoutViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            LogoutViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // ListStatusViewModel and the CheckStatusViewModel near the end are separate classes with
        // separate creator objects.
        viewModel= ListStatusViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            ListStatusViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // The run of blocks starting here covers the email, nickname, OTP and password view
        // models; each still needs its own creator object and KClass written together.
        viewModel= VerifyEmailViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            VerifyEmailViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // VerifyNickNameViewModel, RequestNickNameViewModel and CancelRequestNickNameViewModel
        // further down each have their own block and creator.
        viewModel= VerifyNickNameViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            VerifyNickNameViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // DetectLoginViewModel is a separate class from LoginViewModel, which is registered near
        // the end with its own creator.
        viewModel= DetectLoginViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            DetectLoginViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // RequestOtpEmailViewModel, ResendRequestOtpEmailViewModel and
        // ConfirmRequestOtpEmailViewModel each get their own definition; none of them shares a
        // definition with another.
        viewModel= RequestOtpEmailViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            RequestOtpEmailViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= RequestNickNameViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            RequestNickNameViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= ResendRequestOtpEmailViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            ResendRequestOtpEmailViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= CancelRequestEmailViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            CancelRequestEmailViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // ConfirmRequestOtpEmailViewModel's creator is a Factory-suffixed object, while the resend
        // and cancel-email blocks just above use Definition-suffixed ones.
        viewModel= ConfirmRequestOtpEmailViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            ConfirmRequestOtpEmailViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= CancelRequestNickNameViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            CancelRequestNickNameViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // ChangePasswordViewModel and the SetPasswordViewModel in the next block are registered
        // separately, each from its own Factory-suffixed creator object.
        viewModel= ChangePasswordViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            ChangePasswordViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= SetPasswordViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            SetPasswordViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // DemoAdsViewModel and the DemoRealtimeViewModel in the next block are the only classes
        // here imported from the template package; every other class comes from new_code.
        viewModel= DemoAdsViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            DemoAdsViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= DemoRealtimeViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            DemoRealtimeViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // ProfileViewModel's block has the same shape as the others; only the creator object and
        // the KClass change.
        viewModel= ProfileViewModelFactory.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            ProfileViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // AcknowledgeViewModel and the CheckStatusViewModel in the next block both take their
        // creators from Definition-suffixed objects.
        viewModel= AcknowledgeViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            AcknowledgeViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        viewModel= CheckStatusViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            CheckStatusViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // The creator is NewLoginViewModelDefinition while the KClass is LoginViewModel; as with
        // the room forum blocks, only their place in the same block ties them together.
        viewModel= NewLoginViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            LoginViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        creator.a(beanDefinition)

        // SearchViewModel, imported from search.viewmodel, is registered last; a new class needs a
        // whole block of the same shape, ending with creator.a.
        viewModel= SearchViewModelDefinition.INSTANCE
        factory= org.koin.core.b.c_2.a
        factory1= org.koin.core.b.d_2.Factory
        beanDefinition= org.koin.core.b.a_2(
            qualifier,
            qualifier,
            SearchViewModel::class
        )
        beanDefinition.a(viewModel)
        beanDefinition.a(factory1)
        _this.a(
            beanDefinition,
            org.koin.core.b.e(
                false,
                false
            )
        )
        // invoke ends once the last definition has reached creator.a; it returns Unit and gives
        // nothing back about the definitions it built.
        creator.a(beanDefinition)
    }
}
